package com.garlavio.picking.bean;

import java.io.Serializable;

/**
 * A product category tag shown on an order card.
 */
public class CategoryModel implements Serializable {
    private long id;
    private String name;

    public CategoryModel(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
