/*
 * Shares one EntityManagerFactory for the "GeographicalObjects" persistence unit, built once when
 * the class loads, with code in this package.
 */
package ru.eltafen.kozalo.addresses.repositories;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Абстрактный репозиторий сущностей
 */
abstract class ApplicationRepository {
    static EntityManagerFactory entityManagerFactory = Persistence.createEntityManagerFactory("GeographicalObjects");
}
