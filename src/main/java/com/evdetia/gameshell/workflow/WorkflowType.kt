/*
 * Its constant names double as request names through WorkflowRequest.name.
 */
package com.evdetia.gameshell.workflow

/**
 * Kinds of page workflow: a given URL, or the installed resource package.
 */
enum class WorkflowType {
    Url,
    Resource,
}
