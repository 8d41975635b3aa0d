/*
 * Empty marker class for the application's dependency component tree.
 */
package com.mirelia;

public final class PresseApplication_ComponentTreeDeps {
}
