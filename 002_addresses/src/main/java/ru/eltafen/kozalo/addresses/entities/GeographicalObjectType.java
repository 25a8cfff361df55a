/*
 * Maps the Types table to an entity whose id has no generation strategy. The two name fields map
 * to the full_name and short_name columns.
 */
package ru.eltafen.kozalo.addresses.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Тип географических объектов (таблица Types)
 */
@Entity
@Table(name = "Types")
public class GeographicalObjectType {
    @Id
    private int id;

    @Column(name = "full_name")
    private String fullName;

    @Column(name = "short_name")
    private String shortName;
}
