/*
 * Adds no members, so it carries only the inherited id.
 */
package com.eldatia.gamesdk.data.model;

public class PhoneInfoModel extends BaseModel{

}
