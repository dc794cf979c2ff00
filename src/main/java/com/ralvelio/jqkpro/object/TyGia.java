/*
 * Data holder filled by one of two constructors, either numeric menhgia and xu or strings thecao
 * and nhanduoc. The pair not passed keeps its defaults.
 */
package com.ralvelio.jqkpro.object;

public class TyGia {
    public String thecao = "";
    public String nhanduoc = "";
    public int menhgia = 0;
    public int xu = 0;

    public TyGia(int menhgia, int xu) {
        this.menhgia = menhgia;
        this.xu = xu;
    }

    public TyGia(String thecao, String nhanduoc) {
        this.thecao = thecao;
        this.nhanduoc = nhanduoc;
    }
}
