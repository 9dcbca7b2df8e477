package com.syvonix.model;

import java.io.Serializable;

/**
 * 赠送礼物的item bean
 */

public class GiveGiftListItem implements Serializable {
}
