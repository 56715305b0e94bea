/*
 * Holds three text values for one attribute row, Attribute_Id, AttributeSet_Id and Attribute_Name.
 * Each starts as an empty string and changes only through its own setter, which stores the value
 * unchecked.
 */
package com.syvenix.ushop.Bean;

public class Attributes {
    private String Attribute_Id="";
    private String AttributeSet_Id="";
    private String Attribute_Name="";

    public String getAttribute_Id() {
        return Attribute_Id;
    }

    public void setAttribute_Id(String attribute_Id) {
        Attribute_Id = attribute_Id;
    }

    public String getAttributeSet_Id() {
        return AttributeSet_Id;
    }

    public void setAttributeSet_Id(String attributeSet_Id) {
        AttributeSet_Id = attributeSet_Id;
    }

    public String getAttribute_Name() {
        return Attribute_Name;
    }

    public void setAttribute_Name(String attribute_Name) {
        Attribute_Name = attribute_Name;
    }
}
