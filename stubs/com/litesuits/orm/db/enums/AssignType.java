// Stand-in for LiteOrm's AssignType (com.litesuits.orm, not served): how a primary key is assigned.
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
