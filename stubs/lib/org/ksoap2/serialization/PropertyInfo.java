/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.PropertyInfo (not served by any registry):
 * a named request parameter. Only the members the app uses.
 */
package org.ksoap2.serialization;

public class PropertyInfo {
    public String name;
    public Object value;
    public Object type;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
