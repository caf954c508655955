/*
 * Property value kinds; GameObject.save writes tags 0 to 3 for them.
 */
package com.ixnoto.a.machines;

public enum ValueType {
    STRING,
    INT,
    BOOLEAN,
    FLOAT
}
