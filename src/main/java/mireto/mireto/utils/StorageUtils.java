/*
 * Gives the directory path for downloaded update packages under the app cache directory, ending
 * with a separator.
 */
package mireto.mireto.utils;

import java.io.File;

import mireto.mireto.MyAppliction;

public class StorageUtils {

    //新版本安装包的保存目录
    public static String getUpdatePath() {
        return MyAppliction.getApplication().getCacheDir() + File.separator + "update" + File.separator;
    }
}
