/*
 * Reports a resource comparison session on standard output through the CompareMonitor callbacks.
 * start prints the configuration, and finish prints a closing line. The four stages are counting,
 * comparing, result writing and resource writing, labelled 1/4 to 4/4. For each stage, its start
 * method prints a heading line and its progress method rewrites a single console line in place.
 * Its finish method then replaces that progress line with a padded summary.
 */
package org.telvovia.resourcecomp.plugin.monitor;

import java.io.File;

import org.telvovia.resourcecomp.core.session.CompareSession;
import org.telvovia.resourcecomp.exception.CompareException;
import org.telvovia.resourcecomp.exception.IllegalConfigurationException;

public class ProgressSystemoutMonitor implements CompareMonitor {

    private static String[] progressCharactor;
    private int progress = 0;
    // 進捗表示用の文字列を順番に返却する
    private String getProgress () {
        String result = progressCharactor[progress];
        progress++;
        if ((progressCharactor.length - 1) < progress) {
            progress = 0;
        }
        return result;
    }

    // セッションが新規生成された
    public void start (CompareSession session) throws CompareException, IllegalConfigurationException {
        // Reads the origin, destination, output paths and every pluggable class name from
        // session.getConfigure(), so the console shows which implementations the run uses. A null
        // session or configure object fails here.
        System.out.println();
        System.out.println("以下の条件でリソースの比較処理を行います。");
        System.out.println();
        System.out.println("比較元リソース : " + session.getConfigure().getOrigin());
        System.out.println("比較先リソース : " + session.getConfigure().getDestination());
        System.out.println("比較結果出力先 : " + session.getConfigure().getResultWritePath());
        System.out.println("リソース出力先 : " + session.getConfigure().getResourceWritePath());
        System.out.println();
        System.out.println("エンコーディング   : " + session.getConfigure().getEncoding());
        System.out.println("処理開始クラス     : " + session.getConfigure().getExecuterClass());
        System.out.println("コンテナクラス     : " + session.getConfigure().getContainerClass());
        System.out.println("フィルタクラス     : " + session.getConfigure().getFilterClass());
        System.out.println("モニタークラス     : " + session.getConfigure().getMonitorClass());
        System.out.println("ストラテジークラス : " + session.getConfigure().getStrategyClass());
        System.out.println("リソース出力クラス : " + session.getConfigure().getResourceWriterClass());
        System.out.println("比較結果出力クラス : " + session.getConfigure().getResultWriterClass());
        System.out.println();
    }

    // 比較対象リソースのカウントが開始した
    public void startCounting (CompareSession session) throws CompareException, IllegalConfigurationException {
        StringBuffer buffer = new StringBuffer();

        buffer.append("比較対象リソースを抽出しています (ステージ 1/4)...");

        // println ends the heading, so the counting updates that follow start on their own line.
        System.out.println(buffer.toString());
    }

    // 比較対象リソースのカウントが更新された
    public void counting (CompareSession session, long current) throws CompareException, IllegalConfigurationException {
        StringBuffer buffer = new StringBuffer();

        // The carriage return moves the cursor back to the line start, and print adds no newline.
        // Each count update therefore overwrites the previous one on the same console line.
        buffer.append("\r");
        buffer.append("  ");
        buffer.append(current);
        buffer.append(" ");
        buffer.append("リソースが抽出されました。");

        System.out.print(buffer.toString());
    }

    // 比較対象リソースのカウントが終了した
    public void finishCounting (CompareSession session, long total) throws CompareException, IllegalConfigurationException {
        StringBuffer buffer = new StringBuffer();

        // The carriage return overwrites the last counting update. The 40 trailing spaces blank
        // out leftover characters when this summary is shorter than the update it replaces, and
        // println then closes the line.
        buffer.append("\r");
        buffer.append("比較対象の " + total + " リソースが抽出されました。");
        buffer.append("                                        ");

        System.out.println(buffer.toString());
        System.out.println();
    }

    // 比較処理が開始した
    public void startComparing (CompareSession session, long total) throws CompareException, IllegalConfigurationException {
        StringBuffer buffer = new StringBuffer();

        buffer.append("対象のリソースの比較を行っています (ステージ 2/4)...");

        System.out.println(buffer.toString());
    }

    // 比較処理が進行した
    public void comparing (CompareSession session, File originResource, File destinationResource, boolean targetOrigin, long current, long total) throws CompareException, IllegalConfigurationException {
        // The ratio is taken in double and truncated by the cast: current 37 of total 120 gives
        // 30.83, printed as 30. With total 0, current 0 gives NaN, which casts to 0; any other
        // current gives Infinity, which casts to Long.MAX_VALUE.
        long per = (long)(((double)current / total) * 100.0d);
        StringBuffer buffer = new StringBuffer();

        buffer.append("\r");
        buffer.append("  ");
        buffer.append(per + "% 完了しました");
        buffer.append(" (");
        buffer.append(total);
        buffer.append(" のリソースのうち ");
        buffer.append(current);
        buffer.append(" の比較を行っています)。 ");

        // The progress text stays on the current line without a newline until finishComparing
        // overwrites it.
        System.out.print(buffer.toString());
    }

    // 比較処理が完了した
    public void finishComparing (CompareSession session, long total) throws CompareException, IllegalConfigurationException {
        StringBuffer buffer = new StringBuffer();

        buffer.append("\r");
        // The leading carriage return and the 40 trailing spaces replace the last comparing update
        // in the same way finishCounting does.
        buffer.append("比較対象の " + total + " リソース処理が完了しました。");
        buffer.append("                                        ");

        System.out.println(buffer.toString());
        System.out.println();
    }

    // 比較結果の出力が開始した
    public void startResultWriting (CompareSession session) throws CompareException, IllegalConfigurationException {
        StringBuffer buffer = new StringBuffer();

        buffer.append("比較結果情報の出力を行っています (ステージ 3/4)...");

        System.out.println(buffer.toString());
    }

    // 比較結果の出力が進行した
    public void resultWriting (CompareSession session, long current, long total) throws CompareException, IllegalConfigurationException {
        // The percentage uses the same truncating formula as comparing, so current equal to total
        // prints 100 and a total of 0 behaves as described there.
        long per = (long)(((double)current / total) * 100.0d);
        StringBuffer buffer = new StringBuffer();

        buffer.append("\r");
        buffer.append("  ");
        buffer.append(per + "% 完了しました");
        buffer.append(" (");
        buffer.append(total);
        buffer.append(" のリソースのうち ");
        buffer.append(current);
        buffer.append(" の情報出力を行っています)。 ");

        // The progress line is overwritten in place until finishResultWriting replaces it.
        System.out.print(buffer.toString());
    }

    // 比較結果の出力が完了した
    public void finishResultWriting (CompareSession session) throws CompareException, IllegalConfigurationException {
        StringBuffer buffer = new StringBuffer();

        // The carriage return and the padding clear the last result-writing update before the
        // completion text ends the line.
        buffer.append("\r");
        buffer.append("比較結果情報の出力が完了しました。");
        buffer.append("                                        ");

        System.out.println(buffer.toString());
        System.out.println();
    }

    // リソースの出力が開始した
    public void startResourceWriting (CompareSession session) throws CompareException, IllegalConfigurationException {
        StringBuffer buffer = new StringBuffer();

        buffer.append("比較結果リソースの出力を行っています (ステージ 4/4)...");

        System.out.println(buffer.toString());
    }

    // リソースの出力が進行した
    public void resourceWriting (CompareSession session, long current, long total) throws CompareException, IllegalConfigurationException {
        // The percentage uses the same truncating formula as comparing. For example, current 1 of
        // total 3 gives 33.33, printed as 33.
        long per = (long)(((double)current / total) * 100.0d);
        StringBuffer buffer = new StringBuffer();

        buffer.append("\r");
        buffer.append("  ");
        buffer.append(per + "% 完了しました");
        buffer.append(" (");
        buffer.append(total);
        buffer.append(" のリソースのうち ");
        buffer.append(current);
        buffer.append(" のリソース出力を行っています)。 ");

        // The progress line is overwritten in place until finishResourceWriting replaces it.
        System.out.print(buffer.toString());
    }

    // リソースの出力が完了した
    public void finishResourceWriting (CompareSession session) throws CompareException, IllegalConfigurationException {
        StringBuffer buffer = new StringBuffer();

        // The carriage return and the padding clear the last resource-writing update, as the other
        // stage summaries do.
        buffer.append("\r");
        buffer.append("比較結果リソースの出力が完了しました。");
        buffer.append("                                        ");

        System.out.println(buffer.toString());
        System.out.println();
    }

    // セッションが終了した
    public void finish (CompareSession session) throws CompareException, IllegalConfigurationException {
        StringBuffer buffer = new StringBuffer();

        // This line has no carriage return because the stage summary before it already ended its
        // line with println.
        buffer.append("リソース比較処理が完了しました。");

        System.out.println(buffer.toString());
        System.out.println();
    }


    static {
        progressCharactor = new String[]{
                " Oo..o ",
                " Oo..o ",
                " oOo.. ",
                " oOo.. ",
                " .oOo. ",
                " .oOo. ",
                " ..oOo ",
                " ..oOo ",
                " o..oO ",
                " o..oO "
        };
    }
}
