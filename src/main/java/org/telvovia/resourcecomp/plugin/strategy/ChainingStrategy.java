/*
 * Builds one CompareStrategy from an ordered chain of others. The constructor reads class names
 * from a properties file and instantiates each one through add(Class). compare then runs every
 * chained strategy on the same pair of files and returns the first result that is not SAME. The
 * LinkedList keeps insertion order, which decides which result wins, and add, remove and clear can
 * change the chain after construction.
 */
package org.telvovia.resourcecomp.plugin.strategy;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import org.telvovia.resourcecomp.core.enumeration.Status;
import org.telvovia.resourcecomp.exception.CompareException;
import org.telvovia.resourcecomp.exception.IllegalConfigurationException;
import org.telvovia.resourcecomp.util.StringUtil;

/**
 * このクラスはCompareStrategyインターフェースを実装する、設定されたCompareStrategyのコレクションに対して比較処理を依頼する
 * CompareStrategyである。
 * 独自の比較処理は持たず、チェインされたコレクション内のCompareStrategyに対して比較処理を依頼する。
 */
public final class ChainingStrategy implements CompareStrategy {
    //設定されたCompareStrategyのコレクション
    private List list = new LinkedList();

    /**
     * コンストラクタ。コンストラクタ内で定義ファイルの読込処理を同期的に実行する。
     * @throws IllegalConfigurationException 正常に環境設定が実行出来なかった。
     */
    public ChainingStrategy() throws IllegalConfigurationException {
        this.load();
    }

    /**
     * 定義ファイルを読み込む。
     * @throws IllegalConfigurationException 正常に読み込み、解析が実行出来なかった。
     */
    private void load() throws IllegalConfigurationException {
        try {
            // The relative name is resolved against the process's working directory.
            File file = new File("rcomp-chaining-strategy.properties");
            if (!file.exists()) {
                // Without the file the chain starts empty; construction succeeds, but compare
                // throws CompareException until something is added.
                return;
            }
            //ファイルを読み込む
            FileInputStream fis = new FileInputStream(file);
            Properties prop = new Properties();
            prop.load(fis);
            //クラス名を設定する
            String strClasses = prop.getProperty("classes");
            // If the file has no classes entry, getProperty returns null and this line throws
            // NullPointerException, which the catch turns into IllegalConfigurationException.
            strClasses = strClasses.replaceAll("\\n\\r", "");
            //クラス名は,区切りで設定されている
            StringTokenizer st = new StringTokenizer(strClasses, ",");
            // Tokens are trimmed and blank ones skipped, so "a.B, ,c.D" chains two classes in that
            // order.
            while (st.hasMoreTokens()) {
                String className = st.nextToken();
                className = className.trim();
                if (!StringUtil.isEmpty(className)) {
                    //インターフェースを持っていないクラスが指定されている場合は
                    //例外を通知する
                    this.add(Class.forName(className));
                }
            }
            fis.close();
        } catch (Throwable e) {
            // Every failure, from reading the file to an unknown class name or a failed
            // add(Class), makes the constructor itself fail, with the cause kept.
            throw new IllegalConfigurationException("正常に環境設定を行うことが出来ませんでした", e);
        }
    }

    /**
     * CompareStrategyをチェインする。
     * @param strategy CompareStrategy
     */
    public void add(CompareStrategy strategy) {
        if (!this.list.contains(strategy)) {
            this.list.add(strategy);
        }
    }

    /**
     * CompareStrategyをチェインする。
     * @param clazz CompareStrategyインターフェースを実装したクラス
     * @throws IllegalConfigurationException 正常なクラスを指定出来なかった。
     */
    public void add(Class clazz) throws IllegalConfigurationException {
        try {
            //パラメータ無しのデフォルトコンストラクタ
            Constructor constructor = clazz.getConstructor(new Class[]{});
            //デフォルトコンストラクタを呼び出してクラスをインスタンス化する
            Object instance = constructor.newInstance(new Object[]{});
            // This is thrown inside the try, so the catch below wraps it in a second
            // IllegalConfigurationException.
            if (!(instance instanceof CompareStrategy)) {
                //比較ストラテジインターフェースを持たないクラスが指定された
                throw new IllegalConfigurationException("比較ストラテジインタフェースを持たないクラスが指定されました");
            }
            // Each call creates a new instance, so unless the class's equals says otherwise,
            // adding one class twice chains two instances.
            if (!list.contains(instance)) {
                list.add(instance);
            }
        } catch (Throwable e) {
            throw new IllegalConfigurationException("比較ストラテジクラスの追加に失敗しました", e);
        }
    }

    /**
     * CompareStrategyをチェインから削除する。
     * @param strategy CompareStrategy
     */
    public void remove(CompareStrategy strategy) {
        if (this.list.contains(strategy)) {
            this.list.remove(strategy);
        }
    }

    /**
     * チェインされているCompareStrategyをクリアする。
     */
    public void clear() {
        this.list.clear();
    }

    /**
     * チェインされているCompareStrategyの数を返す。
     * @return チェインされているCompareStrategyの数
     */
    public int size() {
        return this.list.size();
    }

    /**
     * 2つのファイルの比較処理を他のCompareStrategyに依頼しつつ、実行する。
     * @param origin 比較元ファイル
     * @param destination 比較先ファイル
     * @return 比較元と比較先の状態
     * @throws CompareException 比較処理に失敗した。
     */
    public Status compare(File origin, File destination)
        throws CompareException {


        if (this.list.size() <= 0) {
            throw new CompareException("比較ストラテジが1つも指定されていません");
        }

        Status temp = Status.SAME;
        Iterator itr = this.list.iterator();
        while (itr.hasNext()) {
            CompareStrategy strategy = (CompareStrategy) itr.next();
            Status status = strategy.compare(origin, destination);
            // Every strategy is called even after a result is chosen, and an exception from any of
            // them propagates. For results SAME, UPDATE, DELETE in chain order, temp becomes
            // UPDATE and stays UPDATE.
            if (temp == Status.SAME) {
                //最初にSAME以外となった比較結果を採用する
                temp = status;
            }
        }
        return temp;
    }

}
