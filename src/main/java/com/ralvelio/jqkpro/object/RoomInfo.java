/*
 * Room description whose private fields sit behind plain getters and setters, alongside the public
 * typeRoom and notRoom fields. id and level are bytes, so callers can pass only values from -128
 * to 127. level starts at 0 and notRoom starts at 1984, while the other fields start at Java
 * defaults, leaving name null.
 */
package com.ralvelio.jqkpro.object;

public class RoomInfo {
	private byte id;
	private long money;
	private int nUser;
	private String name;
	private long needMoney;
	public byte typeRoom;
	public short notRoom = 1984;
	private byte level = 0;

	public void setLevel(byte level) {
		this.level = level;
	}

	public byte getLevel() {
		return level;
	}

	public byte getId() {
		return id;
	}

	public void setId(byte id) {
		this.id = id;
	}

	public long getMoney() {
		return money;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public int getnUser() {
		return nUser;
	}

	public void setnUser(int nUser) {
		this.nUser = nUser;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getNeedMoney() {
		return needMoney;
	}

	public void setNeedMoney(long needMoney) {
		this.needMoney = needMoney;
	}

}
