package com.dallefen.mindfulnesslibrary.passio
