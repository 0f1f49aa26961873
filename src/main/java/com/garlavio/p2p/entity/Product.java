/*
 * Plain product record with ids, name, price and quantity, a picUrl plus picture URLs at nine
 * fixed sizes, gift, order-state and comment flags, and untyped fields.
 */
package com.garlavio.p2p.entity;

public class Product {
	public long mpId;
	public long productId;
	
	public String name;
	public double price;
	public int num;
	
	public String picUrl;
	public String url500x500;
	public String url400x400;
	public String url300x300;
	public String url220x220;
	public String url160x160;
	public String url120x120;
	public String url100x100;
	public String url800x800;
	public String url60x60;
	
	//0：是非赠品 1：是赠品 一般订单详情此字段才有值，根据此字段，来判断商品是否是赠品，赠品则不允许再次评论
	public int isGift;
	
	/*1=新订单【具有评价资格】
	2=旧订单【不具有评价资格】*/
	public int managementState;
	
	//未评论：2     已评论：1
	public int commentStatus;
	
	/**
	 * Typed as Object, so readers must check or cast these four before use.
	 */
	public Object standard;
	public Object securityList;
	public Object attrs;
	public Object propertyTags;
	public long soItemId;
	public int merchantId;
}
