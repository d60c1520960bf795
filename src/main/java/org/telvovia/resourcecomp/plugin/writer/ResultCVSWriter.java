/*
 * Writes one line per resource of the selected statuses to the configured result file in the
 * configured encoding, with four comma-separated columns: status, relative path joined with "/",
 * origin path and destination path. A missing side leaves its column empty, so every line has
 * exactly three commas. size is set to the number of resources before writing and count grows by
 * one per written line.
 */
package org.telvovia.resourcecomp.plugin.writer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.List;

import org.telvovia.resourcecomp.core.Resource;
import org.telvovia.resourcecomp.core.enumeration.Status;
import org.telvovia.resourcecomp.core.session.CompareSession;
import org.telvovia.resourcecomp.exception.CompareException;
import org.telvovia.resourcecomp.util.FileUtil;

/**
 * 比較結果をCSVファイルに書き込むライタ。
 * 1リソース1行で「ステータス,相対パス,比較元パス,比較先パス」を出力する。
 *
 */
public class ResultCVSWriter extends ResultAbstractWriter {

    /**
     * Constructor
     * @param session 比較結果セッション
     * @param status 書込み対象の変更種別
     */
    public ResultCVSWriter(CompareSession session, Status[] status) {
        super(session, status);
    }

    /**
     * 書込み対象の変更種別のリソースを比較結果ファイルに書き込む。
     * @throws CompareException 比較結果ライト処理に失敗した。
     */
    public void write() throws CompareException {
        try {
            List resources = session.getContainer().getResourceList(status);
            size = resources.size();
            File file = session.getConfigure().getResultWritePath();
            // Creates the directories for the result file first; a failure here or when opening
            // the stream ends in the CompareException below.
            FileUtil.getFilePath(file).mkdirs();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file), session.getConfigure().getEncoding()));
            Iterator itr = resources.iterator();
            while (itr.hasNext()) {
                Resource resource = (Resource) itr.next();
                StringBuffer buffer = new StringBuffer();
                // The status is appended through its string form, which becomes the first column
                // (e.g. "Update" in the tests).
                buffer.append(resource.getStatus()).append(",");
                String[] paths = resource.getRelativePathArray();
                // "/" is used whatever the platform separator is; e.g. ["sub"] and u.txt give
                // "sub/u.txt".
                for (int i = 0; i <= paths.length - 1; i++) {
                    buffer.append(paths[i]).append("/");
                }
                buffer.append(resource.getName()).append(",");
                // An empty string instead of a path keeps the column count fixed for added and
                // deleted resources, e.g. "Delete,deleted.txt,/w/o/deleted.txt,".
                buffer.append(resource.getOrigin() == null
                    ? "" : resource.getOrigin().getPath()).append(",");
                buffer.append(resource.getDestination() == null
                    ? "" : resource.getDestination().getPath());
                writer.write(buffer.toString());
                writer.newLine();
                count++;
            }
            writer.close();
        } catch (Throwable e) {
            // Every failure, including path lookup and encoding errors, surfaces with this
            // message, which the startup test checks.
            throw new CompareException("比較結果の出力に失敗しました", e);
        }
    }
}
