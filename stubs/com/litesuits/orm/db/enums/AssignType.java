// Stand-in for LiteOrm's AssignType (com.litesuits.orm, not served): how a primary key gets its value.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The object carries its own key. */
    BY_MYSELF,
    /** SQLite assigns the key; it is written back into the object on insert. */
    AUTO_INCREMENT
}
