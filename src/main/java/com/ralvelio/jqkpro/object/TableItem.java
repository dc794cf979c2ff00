/*
 * Mutable table data holder. The string fields start empty, while lock and choinhanh start at
 * zero.
 */
package com.ralvelio.jqkpro.object;

public class TableItem {
    public int id;
    public int nUser;
    public int status;
    public long money;
    public long needMoney;
    public String name = "";
    public String masid = "";
    public int maxUser;
    public long maxMoney;
    public int typeTable;
    public int lock = 0;
    public int choinhanh =0;
}
