package com.qihoo.gamecenter.plugin.common.http;
