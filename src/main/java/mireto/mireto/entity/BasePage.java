/*
 * Paging fields that each response's PageBean inherits: the total page count, the total result
 * count, and whether this page is the last.
 */
package mireto.mireto.entity;

/**
 * 分页信息
 */
public class BasePage {
    private int totalPageSize;
    private int totalResultSize;
    private boolean last;

    public int getTotalPageSize() {
        return totalPageSize;
    }

    public int getTotalResultSize() {
        return totalResultSize;
    }

    public boolean isLast() {
        return last;
    }
}
