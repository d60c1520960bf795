/*
 * Copies every resource of the selected statuses from the session's container into the configured
 * resource write path, rebuilding its directory layout relative to the comparison root. The copy
 * source is the destination when it exists, otherwise the origin, so deleted files are copied from
 * the origin side. size receives the number of resources up front and count grows by one after
 * each completed copy.
 */
package org.telvovia.resourcecomp.plugin.writer;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.telvovia.resourcecomp.core.Resource;
import org.telvovia.resourcecomp.core.enumeration.Status;
import org.telvovia.resourcecomp.core.session.CompareSession;
import org.telvovia.resourcecomp.exception.CompareException;
import org.telvovia.resourcecomp.util.FileUtil;

/**
 * 書込み対象の変更種別のリソースファイルを、比較時のディレクトリ構成のままリソース出力先にコピーするライタ。
 * 比較先に存在するファイルは比較先から、存在しないファイル(削除)は比較元からコピーする。
 *
 */
public class ResourceFileWriter extends ResourceAbstractWriter {

    /**
     * Constructor
     * @param session 比較結果セッション
     * @param status ライト対象の変更種別
     */
    public ResourceFileWriter(CompareSession session, Status[] status) {
        super(session, status);
    }

    /**
     * 書込み対象の変更種別のリソースファイルをリソース出力先にコピーする。
     * @throws CompareException リソースライト処理に失敗した。
     */
    public void write() throws CompareException {
        try {
            List resources = session.getContainer().getResourceList(status);
            size = resources.size();
            Iterator itr = resources.iterator();
            while (itr.hasNext()) {
                Resource resource = (Resource) itr.next();
                // The directory starts again from the write root for every resource; e.g. paths
                // ["sub"] and name u.txt give out/sub/u.txt.
                File directory = session.getConfigure().getResourceWritePath();
                String[] paths = resource.getRelativePathArray();
                for (int i = 0; i <= paths.length - 1; i++) {
                    directory = new File(directory, paths[i]);
                }
                File dest = new File(directory, resource.getName());
                // The target directories must exist before copying, because the copy itself does
                // not create them.
                FileUtil.getFilePath(dest).mkdirs();
                File src = resource.getDestination() != null && resource.getDestination().exists()
                    ? resource.getDestination() : resource.getOrigin();
                FileUtil.copy(src, dest);
                count++;
            }
        } catch (Throwable e) {
            throw new CompareException("リソースの出力に失敗しました", e);
        }
    }
}
