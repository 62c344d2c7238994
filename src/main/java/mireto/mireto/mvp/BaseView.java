package mireto.mireto.mvp;

/**
 * MVP 中所有 View 的父接口
 */
public interface BaseView {
}
