/*
 * Plain holder for one history row's three money amounts, all zero by default.
 */
package com.ralvelio.jqkpro.stagegame.taixiu;

public class InfoTaiXiu {

    public long moneyCuoc = 0;
    public long moneyTralai = 0;
    public long moneyAn = 0;

}
