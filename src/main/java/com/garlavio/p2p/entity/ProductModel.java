/*
 * Holds an id with orderStartNum and orderMultiple as plain public ints.
 */
package com.garlavio.p2p.entity;

public class ProductModel {

    public long id;
    public int orderStartNum;
    public int orderMultiple;

}
