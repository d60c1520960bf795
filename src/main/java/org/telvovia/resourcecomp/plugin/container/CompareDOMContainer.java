/*
 * Keeps diff resources in an in-memory DOM tree: a root resources element, nested directory
 * elements for each relative path segment, and resource elements holding name, status, origin and
 * destination attributes. add, remove and contains first resolve the parent directory through
 * findDirectoryElement, which creates missing path elements, then work on its children.
 * getResourceList walks the tree depth first and rebuilds Resource objects from the attributes,
 * while toString serializes the document through a classpath stylesheet using the session's
 * configured encoding.
 */
package org.telvovia.resourcecomp.plugin.container;

import java.io.File;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.telvovia.resourcecomp.core.Resource;
import org.telvovia.resourcecomp.core.enumeration.Status;
import org.telvovia.resourcecomp.core.enumeration.Type;
import org.telvovia.resourcecomp.core.session.CompareConfigure;
import org.telvovia.resourcecomp.core.session.CompareSession;
import org.telvovia.resourcecomp.exception.IllegalEnumerationException;
import org.telvovia.resourcecomp.exception.ResourceOperateException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * ドキュメントオブジェクトを用いた比較コンテナの実装クラスです。
 * このクラスは、@link CompareContainerインターフェースを実装します。
 * 
 * <br>
 * ドキュメントオブジェクトを使って生成された差分リソース情報を格納しています。
 * ドキュメントへのリソースの追加は一定のアルゴリズムによって
 * ドキュメントに追加されるため、取得されるリストの順番と異なる場合があります。
 *
 */
public final class CompareDOMContainer extends CompareAbstractContainer {

    /**
     * Leave these fields without initializers: the superclass constructor runs init, which assigns
     * them, before this class's field initializers execute, so even an explicit = null here would
     * discard the document init built.
     */
    private Document document;

    private Element root;

    private Transformer transformer;

    /**
     * CompareDOMContainer.java オブジェクトを構築します。
     *
     * @param session 生成元となる比較セッションです。
     * @exception ResourceOperateException リソース操作に関して例外が発生した場合にスローされます。
     */
    public CompareDOMContainer( CompareSession session )
                                    throws ResourceOperateException {
        // The superclass stores the session and then calls init, so document and root exist before
        // this constructor returns.
        super( session );
    }

    /**
     * 比較コンテナを初期化します。
     *
     * @exception ResourceOperateException リソース操作に関して例外が発生した場合にスローされます。
     */
    protected void init() throws ResourceOperateException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            document = db.newDocument();
            // Every path lookup starts from this root, so a resource with an empty relative path
            // array sits directly under it.
            root = document.createElement( "resources" );
            document.appendChild( root );
        } catch ( Throwable e ) {
            throw new ResourceOperateException( "ドキュメントオブジェクト生成に失敗しました", e );
        }
    }

    /**
     * ｛@link Resource}をコンテナに追加します。
     *
     * @param resource 追加する差分リソース情報です。
     * @exception ResourceOperateException リソース操作に関して例外が発生した場合にスローされます。
     */
    public void add( Resource resource ) throws ResourceOperateException {
        // Resolving the parent creates missing directory elements, so for a relative path array
        // {"a","b"} on an empty container, directory a containing directory b is built first. The
        // new element is appended without checking for a same-named sibling, so adding one
        // resource twice leaves two elements.
        Element tempDirectory = findDirectoryElement( resource.getRelativePathArray() );
        if( resource.getType() == Type.DIRECTORY ) {
            tempDirectory.appendChild( createDirectoryElement( resource ));
        } else if( resource.getType() == Type.FILE ) {
            tempDirectory.appendChild( createResourceElement( resource ));
        } else {
            // Only DIRECTORY and FILE are stored; any other type leaves the tree unchanged apart
            // from directory elements the lookup above may have created.
            throw new ResourceOperateException( "不正なリソースタイプが指定されました[" + resource.getType() + "]" );
        }
    }

    /**
     * ｛@link Resource}をコンテナから削除します。
     *
     * @param resource コンテナから削除する差分リソースです。
     * @exception ResourceOperateException リソース操作に関して例外が発生した場合にスローされます。
     */
    public void remove( Resource resource ) throws ResourceOperateException {
        // The lookup creates the parent path if absent, so removing a resource never added still
        // leaves empty directory elements; they add nothing to getResourceList but appear in
        // toString output.
        Element tempDirectory = findDirectoryElement( resource.getRelativePathArray() );
        NodeList list = tempDirectory.getChildNodes();
        for( int i = 0; i <= list.getLength() -1; i ++ ) {
            // Every child this class appends comes from createElement, so the cast holds for trees
            // built here.
            Element tmp = (Element)list.item( i );
            if( "resource".equals( tmp.getTagName() ) ) {
                // Only resource elements match, so directories are never removed here, and only
                // the first match goes. Breaking right after removeChild matters because the child
                // NodeList is live and its indices shift after a removal.
                if( resource.getName().equals( tmp.getAttribute( "name" ) ) ) {
                    tempDirectory.removeChild( tmp );
                    break;
                }
            }
        }
    }

    /**
     * 指定されたコレクション内のすべてのエレメントをコンテナから削除します。
     *
     * @param resourceList 指定されたコレクションです。ここに含まれるすべてのリソースがコンテナから削除されます。
     * @exception ResourceOperateException リソース操作に関して例外が発生した場合にスローされます。
     */
    public void removeAll( Collection resourceList )
                                throws ResourceOperateException {
        // Non-Resource elements are skipped without error; each Resource goes through remove
        // separately, with the same side effect on missing paths.
        Iterator iterator = resourceList.iterator();
        while( iterator.hasNext() ) {
            Object object = iterator.next();
            if( object instanceof Resource ) {
                Resource resource = (Resource)object;
                remove( resource );
            }
        }
    }

    /**
     * 指定された｛@link Resource}がコンテナに含まれているかを調べます。
     *
     * @param resource 比較対象となる差分リソース情報です。
     * @return 指定された｛@link Resource}がコンテナに含まれる場合はtrue、含まれない場合はfalseです。
     * @exception ResourceOperateException リソース操作に関して例外が発生した場合にスローされます。
     */
    public boolean contains( Resource resource ) throws ResourceOperateException {
        Element tempDirectory = findDirectoryElement( resource.getRelativePathArray() );
        NodeList list = tempDirectory.getChildNodes();
        for( int i = 0; i <= list.getLength() -1; i ++ ) {
            Element tmp = (Element)list.item( i );
            // Resource and directory elements both match by name alone, so a file and a directory
            // of the same name in one parent are not told apart, and status is not compared.
            if( "resource".equals( tmp.getTagName() ) ) {
                if( resource.getName().equals( tmp.getAttribute( "name" ) ) ) {
                    return true;
                }
            } else if( "directory".equals( tmp.getTagName() ) ) {
                if( resource.getName().equals( tmp.getAttribute( "name" ) ) ) {
                    return true;
                }
            }
        }
        return false;
    }

    public List getResourceList() throws IllegalEnumerationException {
        // Starting at root with a null filter returns every stored file resource in document
        // order.
        return getResourceList( root, null );
    }

    public List getResourceList( Status[] status )
                                throws IllegalEnumerationException {
        return getResourceList( root, status );
    }

    /**
     * リソースのリストを取得します。
     * 指定されたリソースとステータスの値を基に検索をかけて値を返します。
     *
     * @param base 探索開始を行うディレクトリ要素です。
     * @param status ステータスです。ステータスを指定すると、このステータスと等しい値を持つエレメントをリストに追加します。
     * @return 該当するリソースのリストです。
     */
    private List getResourceList( Element base, Status[] status )
                                        throws IllegalEnumerationException {
        // Walks depth first in document order, splicing a directory's results in at its position:
        // children [resource x, directory d holding y, resource z] yield [x, y, z]. Directory
        // elements themselves, including those added for DIRECTORY resources, never appear in the
        // list.
        List res = new LinkedList();
        NodeList list = base.getChildNodes();
        for( int i = 0; i <= list.getLength() -1; i ++ ) {
            Element tmp = (Element)list.item( i );
            if( "resource".equals( tmp.getTagName() ) ) {
                // Each entry is rebuilt as a new FILE Resource, so the status text written by
                // status.toString() must be accepted by Status.valueOf, and an empty origin or
                // destination attribute stands for null, matching createResourceElement.
                Resource resource = new Resource(
                        session,
                        Type.FILE,
                        Status.valueOf( tmp.getAttribute( "status" ) ),
                        (tmp.getAttribute( "origin" ).length() == 0)? null :
                            new File( tmp.getAttribute( "origin" ) ),
                        (tmp.getAttribute( "destination" ).length() == 0)? null :
                            new File( tmp.getAttribute( "destination" ) )
                );

                // 指定されたステータスのリソースを取り出す
                if( status != null ) {
                    // Statuses are compared by identity; an empty array matches nothing and gives
                    // an empty list, while null skips filtering. The recursion below receives the
                    // same filter.
                    for( int j =0; j <= status.length -1; j ++ ) {
                        if( status[j] == resource.getStatus() ) {
                            res.add( resource );
                            break;
                        }
                    }
                } else {
                    res.add( resource );
                }
            } else if( "directory".equals( tmp.getTagName() ) ) {
                res.addAll( getResourceList( tmp, status ));
            }
        }
        return res;
    }

    /**
     * ディレクトリエレメントオブジェクトを検索します。
     * 該当する名前のディレクトリエレメントを見つけられない場合は、
     * 新しいエレメントを作成して追加します。
     *
     * @param name ディレクトリ名のパスを配列にしたデータです。
     *              この配列における最後の要素のディレクトリエレメントが返ります。
     * @return 該当する名前のディレクトリエレメントを探して返します。
     *              見つけられない場合は、新しいディレクトリエレメントが新規に作成され、
     *              該当する名前として追加されます。
     */
    private Element findDirectoryElement( String[] name ) {
        // Each segment descends one level, creating it when needed; an empty array returns root,
        // and {"a","b"} returns the b element inside a.
        Element base = root;
        for( int i = 0; i <= name.length -1; i ++ ) {
            base = findDirectoryElement( base, name[i] );
        }
        return base;
    }

    /**
     * ディレクトリエレメントオブジェクトを検索します。
     * 該当する名前のディレクトリエレメントを見つけられない場合は、
     * 新しいエレメントを作成して追加します。
     *
     * @param base 探索開始を行うディレクトリエレメントです。
     *              この要素以降を対象に探索を行います。
     * @param name 探すディレクトリ名です。
     * @return 該当する名前のディレクトリエレメントを探して返します。
     *              見つけられない場合は、新しいディレクトリエレメントが新規に作成され、
     *              該当する名前として追加されます。
     */
    private Element findDirectoryElement( Element base, String name ) {
        NodeList list = base.getChildNodes();
        for( int i = 0; i <= list.getLength() -1; i ++ ) {
            // Text and other non-element children are skipped, and the first directory with a
            // matching name wins, so later duplicates are never reached by path lookups.
            if( list.item( i ) instanceof Element ) {
                Element tmp = (Element)list.item( i );
                if( "directory".equals( tmp.getTagName() ) ) {
                    if( name.equals( tmp.getAttribute( "name" ) ) ) {
                        return tmp;
                    }
                }
            }
        }
        // appendChild returns the added node, so the new directory is returned and found by name
        // on the next lookup.
        return (Element)base.appendChild( createDirectoryElement( name ));
    }

    /**
     * ディレクトリエレメントを生成します。
     *
     * @param name ディレクトリ名です。
     * @return 生成されたディレクトリエレメントオブジェクトです。
     */
    private Element createDirectoryElement( String name ) {
        Element res = document.createElement( "directory" );
        res.setAttribute( "name", name );
        return res;
    }

    /**
     * ディレクトリエレメントを生成します。
     *
     * @param resource リソースです。
     * @return 生成されたディレクトリエレメントオブジェクトです。
     */
    private Element createDirectoryElement( Resource resource ) {
        return createDirectoryElement( resource.getName() );
    }

    /**
     * リソースエレメントを生成します。
     * ステータスを見て、対応するファイル名を設定します。
     *
     * @param res 差分リソース情報です。
     * @return 生成されたリソースエレメントオブジェクトです。
     * @exception ResourceOperateException リソース操作に関して例外が発生した場合にスローされます。
     */
    private Element createResourceElement( Resource res )
                                throws ResourceOperateException {
        try {
            Status status = res.getStatus();
            String filename = "";
            // The name comes from the destination file for ADD and from the origin file for every
            // other status, including null; a null chosen File throws a NullPointerException that
            // the catch below wraps.
            if( status == Status.ADD ) {
                filename = res.getDestination().getName();
            } else if( status == Status.DELETE ) {
                filename = res.getOrigin().getName();
            } else if( status == Status.UPDATE ) {
                filename = res.getOrigin().getName();
            } else if( status == Status.SAME ) {
                filename = res.getOrigin().getName();
            } else {
                filename = res.getOrigin().getName();
            }
            Element resource = document.createElement( "resource" );
            resource.setAttribute( "name",      filename );
            resource.setAttribute( "status",    status.toString() );
            // Canonical paths are stored so getResourceList can rebuild File objects; a null file
            // is written as an empty string, and an IOException from getCanonicalPath is wrapped
            // below.
            resource.setAttribute( "origin",
                (res.getOrigin() == null)? "" :
                    res.getOrigin().getCanonicalPath() );
            resource.setAttribute( "destination",
                (res.getDestination() == null)? "" :
                    res.getDestination().getCanonicalPath() );
            return resource;
        } catch ( Throwable e ) {
            throw new ResourceOperateException( "リソースアクセス時に予期せぬ例外が発生しました", e );
        }
    }

    /**
     * XMLドキュメントオブジェクトの内容を比較オブジェクトから取得します.
     *
     * @return エンコーディングが指定されたXML文字列です。
     */
    public String toString() {
        try {
            CompareConfigure conf = session.getConfigure();
            StringWriter swriter = new StringWriter();
            TransformerFactory tf = TransformerFactory.newInstance();
            // A new transformer is built on every call from the stylesheet on the classpath.
            Transformer transform = tf.newTransformer(
                new StreamSource( getClass().getResourceAsStream( "/org/telvovia/resourcecomp/resource/xmlxslt.xsl" ))
            );
            transform.setOutputProperty( OutputKeys.ENCODING, conf.getEncoding() );
            transform.transform( new DOMSource( document ), new StreamResult( swriter ));
	        return swriter.toString();

        } catch ( Throwable e ) {
            // No failure is rethrown: the method returns text shaped like a stack trace, the
            // exception class and message followed by one tab-indented at line per frame, such as
            // at Foo.bar(Foo.java:12).
            StringBuffer res = new StringBuffer();
            res.append( e.getClass().getName() );
            res.append( ": " );
            res.append( e.getLocalizedMessage() );
            res.append( "\n" );
            StackTraceElement[] elem = e.getStackTrace();
            for( int i = 0; i <= elem.length -1; i ++ ) {
                StackTraceElement element = elem[ i ];
                res.append( "\t" );
                res.append( "at " );
                res.append( element.getClassName() );
                res.append( "." );
                res.append( element.getMethodName() );
                res.append( "(" );
                res.append( element.getFileName() );
                res.append( ":" );
                res.append( element.getLineNumber() );
                res.append( ")" );
                res.append( "\n" );
            }
            return res.toString();
        }
    }
}
