package com.obvizo.v2.core.common.cell_parameters;

/**
 * Empty base type that cell parameter classes extend.
 */
public class BaseUIParameters {

}
