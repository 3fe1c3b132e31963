/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.github.elbemex.foreverpickaxe.db;

public class SQLDatabase {
}
