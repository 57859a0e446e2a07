/*
 * Lets an object read and replace an untyped execution scope.
 */
package com.jalnoren.mobile.eventbus.event.util;

public interface HasExecutionScope {

    /**
     * @return Execution scope
     */
    Object getExecutionScope();

    void setExecutionScope(Object executionScope);

}
