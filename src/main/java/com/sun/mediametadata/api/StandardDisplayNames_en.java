package com.sun.mediametadata.api;

//
// Plug in Project Localization resources:
//
public class StandardDisplayNames_en  extends StandardDisplayNames
{
    // default localized resources:
}
