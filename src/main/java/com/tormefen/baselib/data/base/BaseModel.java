/*
 * Empty base class for model types; it declares no fields or methods.
 */
package com.tormefen.baselib.data.base;

public class BaseModel{
}
