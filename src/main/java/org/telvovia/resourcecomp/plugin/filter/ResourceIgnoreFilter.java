/*
 * Drops files and directories from the comparison when their name is listed in a properties file.
 * The list is read once, while the filter is constructed. The accept method then checks only the
 * resource's own name against that list, whatever directory it sits in.
 */
package org.telvovia.resourcecomp.plugin.filter;

import java.io.File;
import java.io.FileInputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import org.telvovia.resourcecomp.exception.IllegalConfigurationException;
import org.telvovia.resourcecomp.exception.ResourceOperateException;
import org.telvovia.resourcecomp.util.StringUtil;

/**
 * 定義ファイルに指定された名前のファイル、ディレクトリを比較対象から除外するフィルタ。
 */
public class ResourceIgnoreFilter implements CompareResourceFilter {
    //除外するファイル名、ディレクトリ名のリスト
    private List ignores = new LinkedList();

    /**
     * コンストラクタ。コンストラクタ内で定義ファイルの読込処理を同期的に実行する。
     * @throws IllegalConfigurationException 正常に環境設定が実行出来なかった。
     */
    public ResourceIgnoreFilter() throws IllegalConfigurationException {
        this.load();
    }

    /**
     * 定義ファイルを読み込む。
     * @throws IllegalConfigurationException 正常に読み込み、解析が実行出来なかった。
     */
    private void load() throws IllegalConfigurationException {
        try {
            // The relative path is resolved against the working directory. If no file is there,
            // the list stays empty and accept admits every resource.
            File file = new File("rcomp-ignore-filter.properties");
            if (!file.exists()) {
                return;
            }
            //ファイルを読み込む
            FileInputStream fis = new FileInputStream(file);
            Properties prop = new Properties();
            prop.load(fis);
            fis.close();
            //除外する名前は,区切りで設定されている
            String ignoreNames = prop.getProperty("ignores", "");
            StringTokenizer st = new StringTokenizer(ignoreNames, ",");
            while (st.hasMoreTokens()) {
                String name = st.nextToken().trim();
                // Trimming can turn a token that is only whitespace into an empty string, and such
                // tokens are skipped.
                if (!StringUtil.isEmpty(name)) {
                    this.ignores.add(name);
                }
            }
        } catch (Throwable e) {
            // Any failure, whether during I/O or parsing, is wrapped. The constructor therefore
            // fails, and no partly loaded filter is returned.
            throw new IllegalConfigurationException("正常に環境設定を行うことが出来ませんでした", e);
        }
    }

    /**
     * 除外リストに無い名前のリソースを受け入れる。
     * @param resource 判定するリソース
     * @return true:比較対象とする false:除外する
     */
    public boolean accept(File resource) throws ResourceOperateException {
        // The match is exact and case-sensitive, so "cvs" does not exclude "CVS".
        return !this.ignores.contains(resource.getName());
    }
}
