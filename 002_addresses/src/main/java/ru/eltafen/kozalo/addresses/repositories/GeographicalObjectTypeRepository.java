/*
 * Loads and deletes types through the inherited factory. Each call opens its own EntityManager and
 * closes it in finally.
 */
package ru.eltafen.kozalo.addresses.repositories;

import javax.persistence.EntityManager;

import ru.eltafen.kozalo.addresses.entities.GeographicalObjectType;

/**
 * Репозиторий типов географических объектов
 */
public class GeographicalObjectTypeRepository extends ApplicationRepository {

    public GeographicalObjectType getById(int id) {
        EntityManager entityManager = entityManagerFactory.createEntityManager();
        try {
            // JPA find returns null when no type has this id.
            return entityManager.find(GeographicalObjectType.class, id);
        } finally {
            entityManager.close();
        }
    }

    /**
     * Удаляет тип в отдельной транзакции; если от типа зависит объект, транзакция откатывается с исключением
     */
    public void remove(GeographicalObjectType type) {
        EntityManager entityManager = entityManagerFactory.createEntityManager();
        try {
            entityManager.getTransaction().begin();
            // merge yields a managed instance of a possibly detached type, and remove needs a
            // managed one.
            entityManager.remove(entityManager.merge(type));
            entityManager.getTransaction().commit();
        } finally {
            // If an exception left the transaction active, it is rolled back before the manager
            // closes.
            if (entityManager.getTransaction().isActive()) entityManager.getTransaction().rollback();
            entityManager.close();
        }
    }
}
