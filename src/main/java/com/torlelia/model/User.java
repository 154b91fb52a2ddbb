/*
 * Holds a user's id, name and phone number as public fields.
 */
package com.torlelia.model;

public class User {
	
	public User()
	{
		
	}
	
	public int id;
	public String userName;
	public String phoneNumber;
}
