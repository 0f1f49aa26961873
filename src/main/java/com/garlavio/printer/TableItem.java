/*
 * Holds one printed row as three parallel arrays indexed by column: text, relative width and
 * alignment using the IPrintOperationApi ALIGN constants. Static factories build common two- and
 * three-column layouts for printTableItem.
 */
package com.garlavio.printer;

/**
 * 按列进行打印的内容
 *
 */

public class TableItem {
    //每一列的文字
    private String[] colsTextArr;
    //每一列的宽度，相对的
    private int[] colsWidthArr;
    //每一列的对齐方式
    private int[] colsAlign;



    /**
     * 新构造一个对象
     * 没有结束回车
     */
    public static TableItem newDefaultInstance(String col1,String col2){
        // Two columns weighted 3 to 2, so of 5 width units the left-aligned first column takes 3
        // and the right-aligned second takes 2.
        TableItem tableItem = new TableItem(new String[]{col1,col2},new int[]{3,2},new int[]{IPrintOperationApi.ALIGN_LEFT, IPrintOperationApi.ALIGN_RIGHT});
        return tableItem;
    }


    /**
     *  新构造一个对象
     *
     * 没有结束回车
     */
    public static TableItem newDefaultInstance2_3(String col1,String col2){
        TableItem tableItem = new TableItem(new String[]{col1,col2},new int[]{2,3},new int[]{IPrintOperationApi.ALIGN_LEFT, IPrintOperationApi.ALIGN_RIGHT});
        return tableItem;
    }

    /**
     *  新构造一个对象
     *
     * 没有结束回车
     */
    public static TableItem newDefaultInstance2(String col1,String col2){
        // Weights 1 and 4 give the first column one fifth of the row.
        TableItem tableItem = new TableItem(new String[]{col1,col2},new int[]{1,4},new int[]{IPrintOperationApi.ALIGN_LEFT, IPrintOperationApi.ALIGN_RIGHT});
        return tableItem;
    }

    /**
     * 新构造一个对象
     *
     * @param col1
     * @param col2
     * @param col3
     */
    public static TableItem newDefaultInstance3(String col1,String col2,String col3){
        // Weights 1:3:3, so the first column takes 1 of 7 units; only the last is right-aligned.
        TableItem tableItem = new TableItem(new String[]{col1,col2,col3},new int[]{1,3,3},new int[]{IPrintOperationApi.ALIGN_LEFT, IPrintOperationApi.ALIGN_LEFT,IPrintOperationApi.ALIGN_RIGHT});
        return tableItem;
    }


    /**
     * 新构造一个对象
     * 没有结束回车
     * @param col1
     * @param col2
     * @param col3
     */
    public static TableItem newDefaultInstance3_1_1_1(String col1,String col2,String col3){
        TableItem tableItem = new TableItem(new String[]{col1,col2,col3},new int[]{1,1,1},new int[]{IPrintOperationApi.ALIGN_LEFT, IPrintOperationApi.ALIGN_CENTER,IPrintOperationApi.ALIGN_RIGHT});
        return tableItem;
    }


    /**
     * Stores the arrays as given with no copy and no length check; entry i of each array describes
     * column i, and every factory above keeps the three lengths equal.
     */
    public TableItem(String[] colsTextArr, int[] colsWidthArr, int[] colsAlign) {
        this.colsTextArr = colsTextArr;
        this.colsWidthArr = colsWidthArr;
        this.colsAlign = colsAlign;
    }

    /**
     * Getters and setters share the same array objects, so editing a returned array changes this
     * item.
     */
    public String[] getColsTextArr() {
        return colsTextArr;
    }

    public void setColsTextArr(String[] colsTextArr) {
        this.colsTextArr = colsTextArr;
    }

    public int[] getColsWidthArr() {
        return colsWidthArr;
    }

    public void setColsWidthArr(int[] colsWidthArr) {
        this.colsWidthArr = colsWidthArr;
    }

    public int[] getColsAlign() {
        return colsAlign;
    }

    public void setColsAlign(int[] colsAlign) {
        this.colsAlign = colsAlign;
    }


}
