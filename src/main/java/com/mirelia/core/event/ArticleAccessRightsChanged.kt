/*
 * Declares a class with no fields, so every instance carries no data.
 */
package com.mirelia.core.event

class ArticleAccessRightsChanged
