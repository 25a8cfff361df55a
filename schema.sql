-- Схема БД географических объектов (MariaDB / MySQL, InnoDB)

CREATE TABLE Types (
    id         INT UNSIGNED NOT NULL PRIMARY KEY,
    full_name  VARCHAR(255) NOT NULL,
    short_name VARCHAR(32)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE GeographicalObjects (
    id     INT UNSIGNED NOT NULL PRIMARY KEY,
    type   INT UNSIGNED NOT NULL,
    name   VARCHAR(255) NOT NULL,
    parent INT UNSIGNED,
    FOREIGN KEY (type) REFERENCES Types (id),
    FOREIGN KEY (parent) REFERENCES GeographicalObjects (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE VIEW GeographicalObjectsView AS
SELECT go.id         AS goId,
       go.name       AS goName,
       t.id          AS typeId,
       t.short_name  AS typeShortName,
       t.full_name   AS typeFullName,
       go.parent     AS goParent
FROM GeographicalObjects go
         JOIN Types t ON t.id = go.type;
