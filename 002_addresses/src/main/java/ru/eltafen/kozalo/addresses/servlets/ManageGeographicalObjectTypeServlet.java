/*
 * Gives subclasses one POST handler. doPost stores the request and response in fields and then
 * calls processRequest, whose implementations reach those fields through parseId and produceError.
 * The fields are shared by every request to the servlet instance, so doPost is synchronized to let
 * one request at a time use them.
 */
package ru.eltafen.kozalo.addresses.servlets;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import ru.eltafen.kozalo.addresses.repositories.GeographicalObjectTypeRepository;

/**
 * Основа сервлетов, изменяющих типы географических объектов: принимает POST-запрос и выполняет {@link #processRequest()}
 */
public abstract class ManageGeographicalObjectTypeServlet extends HttpServlet {

    final GeographicalObjectTypeRepository typeRepository = new GeographicalObjectTypeRepository();

    private HttpServletRequest request;
    private HttpServletResponse response;

    @Override
    protected synchronized void doPost(HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
        // Subclasses must not call parseId or produceError outside this call, because the fields
        // hold only the current request.
        processRequest();
    }

    abstract void processRequest();

    /**
     * @return параметр id запроса или null, если он не задан или не является числом (клиенту уже отправлена ошибка)
     */
    Integer parseId() {
        String id = request.getParameter("id");
        try {
            // A missing parameter gives null, and Integer.valueOf also rejects that with
            // NumberFormatException. For example, id=abc returns null after sending "Неверный
            // номер типа: abc".
            return Integer.valueOf(id);
        } catch (NumberFormatException ex) {
            produceError("Неверный номер типа: " + id);
            return null;
        }
    }

    void produceError(String message) {
        // The status and content type are set before the body is written, while the headers can
        // still change.
        response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
        response.setContentType("text/plain; charset=UTF-8");
        try {
            response.getWriter().write(message);
        } catch (IOException ex) {
            // IOException is wrapped because processRequest declares no checked exceptions.
            throw new UncheckedIOException(ex);
        }
    }
}
