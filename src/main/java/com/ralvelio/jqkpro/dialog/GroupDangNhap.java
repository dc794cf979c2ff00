/*
 * Declares an empty class that has no fields or methods.
 */
package com.ralvelio.jqkpro.dialog;

public class GroupDangNhap  {

}
