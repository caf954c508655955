/*
 * A named, typed value. The constructor stores a fresh boxed copy of the value that matches type,
 * so a value of another class throws ClassCastException. For any type outside the four handled
 * cases, value stays null.
 */
package com.ixnoto.a.machines;

public final class Property {
    public String name;
    public Object value;
    public ValueType type;

    public Property(String name, ValueType type, Object value) {
        this.name = new String(name);
        this.type = type;

        switch (type) {
            case STRING:
                this.value = new String((String)value);
                break;
            case INT:
                this.value = new Integer((Integer)value);
                break;
            case BOOLEAN:
                this.value = new Boolean((Boolean)value);
                break;
            case FLOAT:
                this.value = new Float((Float)value);
                break;
        }
    }
}
