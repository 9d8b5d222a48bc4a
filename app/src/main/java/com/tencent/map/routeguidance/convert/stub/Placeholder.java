/*
 * Package-private empty class with no members, usable only inside this package.
 */
package com.tencent.map.routeguidance.convert.stub;

class Placeholder{}
