/*
 * Empty serializable type that serves as the type of BaseEntity's data field.
 */
package com.jalnetro.plugins.original.http.entity;

import java.io.Serializable;

public class BaseData implements Serializable {

}
