/*
 * Declares a BaseBiz subclass that adds no members of its own and inherits everything from
 * BaseBiz.
 */
package com.bridarex.fanseat.biz;

import com.bridarex.fanseat.base.BaseBiz;

public class MoreStarBiz extends BaseBiz{
}
