/*
 * Handles requests to /do/remove/type by removing the type whose id the request carries, and
 * reports an error if removal throws.
 */
package ru.eltafen.kozalo.addresses.servlets;

import javax.servlet.annotation.WebServlet;

import ru.eltafen.kozalo.addresses.entities.GeographicalObjectType;

@WebServlet(urlPatterns = {"/do/remove/type"})
public class RemoveGeographicalObjectTypeServlet extends ManageGeographicalObjectTypeServlet {

    @Override
    void processRequest() {
        Integer id = parseId();
        // A null id ends the request without touching the repository.
        if (id == null) return;

        GeographicalObjectType type = typeRepository.getById(id);
        try {
            typeRepository.remove(type);
        } catch (Exception ex) {
            produceError("Нельзя удалить тип! Возможно, от него зависит какой-то географический объект?");
        }
    }
}
