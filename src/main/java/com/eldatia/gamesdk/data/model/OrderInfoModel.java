/*
 * Holds order data as strings: payment type and its name, order id and amount.
 */
package com.eldatia.gamesdk.data.model;

public class OrderInfoModel extends BaseModel{
	public String mPayType;
	public String mPayTypeName;
	public String mOrderId;
	public String mAmount;
}
