package org.telvovia.resourcecomp.plugin.container;

import java.util.Collection;
import java.util.List;

import org.telvovia.resourcecomp.core.Resource;
import org.telvovia.resourcecomp.core.enumeration.Status;
import org.telvovia.resourcecomp.core.session.CompareSession;
import org.telvovia.resourcecomp.exception.IllegalEnumerationException;
import org.telvovia.resourcecomp.exception.ResourceOperateException;

/**
 * 比較コンテナの基本機能を提供する抽象クラスです。
 * このクラスを拡張する場合は、@see CompareContainerインターフェースを実装させてください。
 *
 */
public abstract class CompareAbstractContainer implements CompareContainer {

    /** 対象となる比較セッションです。 */
    protected CompareSession session;

    /** このクラスのインスタンスは生成できません。 */
    private CompareAbstractContainer() {}

    /**
     * CompareAbstractContainer.java オブジェクトを構築します。
     *
     * @param session 生成元となる比較セッションです。
     * @exception ResourceOperateException リソース操作に関して例外が発生した場合にスローされます。
     */
    public CompareAbstractContainer( CompareSession session )
                            throws ResourceOperateException {
        this.session = session;
        init();
    }

    /**
     * 比較コンテナを初期化します。派生クラスで適宜実装してください。
     *
     * @exception ResourceOperateException リソース操作に関して例外が発生した場合にスローされます。
     */
    protected abstract void init() throws ResourceOperateException;

    /**
     * ｛@link Resource}をコンテナに追加します。
     *
     * @param resource 追加する差分リソース情報です。
     * @exception ResourceOperateException リソース操作に関して例外が発生した場合にスローされます。
     */
    public abstract void add( Resource resource )
                                    throws ResourceOperateException;

    /**
     * ｛@link Resource}をコンテナから削除します。
     *
     * @param resource コンテナから削除する差分リソースです。
     * @exception ResourceOperateException リソース操作に関して例外が発生した場合にスローされます。
     */
    public abstract void remove( Resource resource )
                                    throws ResourceOperateException;

    /**
     * 指定されたコレクション内のすべてのエレメントをコンテナから削除します。
     *
     * @param resources 指定されたコレクションです。ここに含まれるすべてのリソースがコンテナから削除されます。
     * @exception ResourceOperateException リソース操作に関して例外が発生した場合にスローされます。
     */
    public abstract void removeAll( Collection resources )
                                    throws ResourceOperateException;

    /**
     * 指定された｛@link Resource}がコンテナに含まれているかを調べます。
     *
     * @param resource 比較対象となる差分リソース情報です。
     * @return 指定された｛@link Resource}がコンテナに含まれる場合はtrue、含まれない場合はfalseです。
     * @exception ResourceOperateException リソース操作に関して例外が発生した場合にスローされます。
     */
    public abstract boolean contains( Resource resource )
                                    throws ResourceOperateException;

    /**
     * コンテナ内に格納されているすべての差分リソース情報のリストを返します。
     * このリストの順序は、コンテナから取り出された順番と異なる場合があります。
     *
     * @return コンテナ内に格納されているすべての差分リソース情報のリストです。コンテナ内が空の場合は空のリストが取得されます。
     * @exception IllegalEnumerationException 列挙型を生成する時に例外が発生した場合にスローされます。
     */
    public abstract List getResourceList() throws IllegalEnumerationException;

    /**
     * コンテナ内に格納されているすべての差分リソース情報のリストを返します。
     * このリストの順序は、コンテナから取り出された順番と異なる場合があります。
     *
     * @param status ステータスです。ステータスを指定すると、このステータスと等しい値を持つリソースのみをリストに格納してコンテナから取り出します。nullを指定した場合はすべての差分リソースを取得します。
     * @return コンテナ内に格納されているすべての差分リソース情報のリストです。コンテナ内が空の場合は空のリストが取得されます。
     * @exception IllegalEnumerationException 列挙型を生成する時に例外が発生した場合にスローされます。
     */
    public abstract List getResourceList( Status[] status )
                                    throws IllegalEnumerationException;
}
