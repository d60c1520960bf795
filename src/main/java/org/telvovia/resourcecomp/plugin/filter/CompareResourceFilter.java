/*
 * Decides for each File whether the resource is accepted; the check may throw
 * ResourceOperateException.
 */
package org.telvovia.resourcecomp.plugin.filter;

import java.io.File;

import org.telvovia.resourcecomp.exception.ResourceOperateException;

public interface CompareResourceFilter {

    /**
     * resourceを受け入れるかを返却する。
     */
    public boolean accept (File resource) throws ResourceOperateException;

}
