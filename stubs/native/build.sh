#!/bin/bash
# Builds each folder of stubs/native into a JNI library of the same name:
# stubs/native/NAME/*.c -> OUT/libNAME.so, for the machine this runs on; the
# repository and vssmbeans, whose debug libraries the bean manager's -debug
# loads, also into OUT/libNAME_g.so.
# Usage: build.sh JAVA_HOME OUT
set -e
jdk="$1"; out="$2"
mkdir -p "$out"
for dir in "$(dirname "$0")"/*/; do
    [ -d "$dir" ] || continue
    name=$(basename "$dir")
    builds=("-O2:")
    case "$name" in repository|vssmbeans) builds+=("-g -O0:_g");; esac
    for build in "${builds[@]}"; do
        gcc -shared -fPIC ${build%%:*} -Wall -I"$jdk/include" -I"$jdk/include/linux" \
            -o "$out/lib$name${build#*:}.so" "$dir"*.c -lpthread
    done
done
