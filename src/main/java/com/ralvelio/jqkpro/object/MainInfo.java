/*
 * Mutable record of one account's profile and statistics. Most strings start empty, counters start
 * at zero and level starts at 1. The array fields, along with soLanThang, soLanThua and
 * LanDangNhapCuoi, stay null until something assigns them.
 */
package com.ralvelio.jqkpro.object;

public class MainInfo {
	public String nick = "";
	public long userID = 0;
	public String name = "";
	public String dangnhapgannhat = "";
	public String cmnd = "";
	public String phoneNumber = "";
	public long money = 0;
	public int level = 1;
	public String displayname = "";
	public long timeRuongServer = 0;

	public byte isVIP = 0;
	public int tongvanthang = 0;
	public int tongvanthua = 0;
	public int soGDThanhCong;
	public String soLanThang;
	public String soLanThua;

	public long soChipMax;
	public long soTienMax;

	public String LanDangNhapCuoi;

	public long exp = 0;
	public long total_money_charging = 0;
	public long total_time_play = 0;

	public String link_Avatar = "";

	public String[] cardName;

	public int[][] score;

	public long score_vip;

	public int idAvata = 0;

	public int level_vip = 0;

	public int num_shit = 0;

	public byte gioitinh = 0;

	public String[] listNameAvatar;
	public int[] listAvatar;
}
