/*
 * Declares callbacks that report a compare session's progress to an observer, and each one
 * receives the CompareSession it concerns. Start and finish callbacks bracket the session. Between
 * them sit groups of start, progress and finish callbacks for four phases: counting the resources
 * to compare, comparing them, writing the result, and writing resources. Each progress callback
 * passes a running current count, and most also pass the expected total. The counting phase
 * reports its total only when it finishes.
 */
package org.telvovia.resourcecomp.plugin.monitor;

import java.io.File;

import org.telvovia.resourcecomp.core.session.CompareSession;
import org.telvovia.resourcecomp.exception.CompareException;
import org.telvovia.resourcecomp.exception.IllegalConfigurationException;

/**
 * All fourteen methods declare both CompareException and IllegalConfigurationException, so an
 * implementation can signal failure from any callback with either checked exception. The comparing
 * callback also receives the origin and destination File pair for the step, along with the
 * targetOrigin flag.
 */
public interface CompareMonitor  {

    // セッションが新規生成された
    public void start (CompareSession session) throws CompareException, IllegalConfigurationException;

    // 比較対象リソースのカウントが開始した
    public void startCounting (CompareSession session) throws CompareException, IllegalConfigurationException;

    // 比較対象リソースのカウントが更新された
    public void counting (CompareSession session, long current) throws CompareException, IllegalConfigurationException;

    // 比較対象リソースのカウントが終了した
    public void finishCounting (CompareSession session, long total) throws CompareException, IllegalConfigurationException;

    // 比較処理が開始した
    public void startComparing (CompareSession session, long total) throws CompareException, IllegalConfigurationException;

    // 比較処理が進行した
    public void comparing (CompareSession session, File originResource, File destinationResource, boolean targetOrigin, long current, long total) throws CompareException, IllegalConfigurationException;

    // 比較処理が完了した
    public void finishComparing (CompareSession session, long total) throws CompareException, IllegalConfigurationException;

    // 比較結果の出力が開始した
    public void startResultWriting (CompareSession session) throws CompareException, IllegalConfigurationException;

    // 比較結果の出力が進行した
    public void resultWriting (CompareSession session, long current, long total) throws CompareException, IllegalConfigurationException;

    // 比較結果の出力が完了した
    public void finishResultWriting (CompareSession session) throws CompareException, IllegalConfigurationException;

    // リソースの出力が開始した
    public void startResourceWriting (CompareSession session) throws CompareException, IllegalConfigurationException;

    // リソースの出力が進行した
    public void resourceWriting (CompareSession session, long current, long total) throws CompareException, IllegalConfigurationException;

    // リソースの出力が完了した
    public void finishResourceWriting (CompareSession session) throws CompareException, IllegalConfigurationException;

    // セッションが終了した
    public void finish (CompareSession session) throws CompareException, IllegalConfigurationException;
}
