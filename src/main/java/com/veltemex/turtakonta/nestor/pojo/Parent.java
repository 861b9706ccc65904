/*
 * Wraps a title and a list of Student items as one expandable group for a collapsible list.
 */
package com.veltemex.turtakonta.nestor.pojo;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class Parent extends ExpandableGroup<Student> {
    public Parent(String title, List<Student> items) {
        super(title, items);
    }
}
