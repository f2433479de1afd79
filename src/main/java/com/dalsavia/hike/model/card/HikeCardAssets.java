package com.dalsavia.hike.model.card;

/**
 * The assets of a card, held by HikeCardMetadata.
 */
public class HikeCardAssets
{
}
