#!/usr/bin/env bash
# Does for this Maven build what the Android build would do: unpacks the AARs that Maven copied
# to target/aars (and those only the tests use, from target/test-aars), puts their classes where javac and the tests find them,
# links the app's res with theirs through Debian's aapt into target/resources.ap_ (read by
# Robolectric), and writes an R class for each library package.
# Usage: build/resources.sh FRAMEWORK_RES_APK   (run from the project root; Maven runs it)
set -euo pipefail

framework=$1
target=target
out=$target/aar
gen=$target/generated-sources/r
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" "$target/classes" "$target/test-classes"

res_dirs=()
packages=()
for scope in aars test-aars; do
    classes=$target/classes
    [ "$scope" = test-aars ] && classes=$target/test-classes
    for aar in "$target/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        # test-aars holds every AAR; those of the app are done already.
        [ "$scope" = test-aars ] && [ -e "$target/aars/$(basename "$aar")" ] && continue
        dir=$out/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
        for jar in "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"
        done
        [ "$scope" = aars ] || continue
        [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        [ -d "$dir/res" ] || continue
        # What aapt v1 can't read in these AARs: <id name="x"/>, a format on an android: attr,
        # and @id/x used in a layout before its @+id/x.
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i \
            -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        if [ -d "$dir/res/layout" ]; then
            declared=$(grep -rhoE '<item (name="[^"]*" type="id"|type="id" name="[^"]*")' "$dir/res" \
                | sed 's/.*name="\([^"]*\)".*/\1/' | sort -u)
            {
                echo '<?xml version="1.0" encoding="utf-8"?>'
                echo '<resources>'
                { grep -rhoE '"@id/[A-Za-z0-9_]+"' "$dir"/res/layout* || true; } | sed 's/"@id\/\(.*\)"/\1/' | sort -u \
                    | comm -23 - <(echo "$declared") | sed 's#.*#    <item type="id" name="&"/>#'
                echo '</resources>'
            } > "$dir/res/values/aapt_layout_ids.xml"
        fi
        res_dirs+=(-S "$dir/res")
    done
done

# One R with every id, in a package of its own; the app keeps its own R.java, whose ids
# res/values/public.xml pins.
aapt package -f -m --auto-add-overlay --custom-package aapt.all \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A src/main/assets \
    -I "$framework" -J "$gen" -F "$target/resources.ap_"

# Library bytecode reads R fields through its own package's R: each nested class there extends
# the full one, and the JVM resolves the static fields through the superclass.
full=$gen/aapt/all/R.java
sed -i 's/public static final class/public static class/' "$full"
types=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$full")
for package in $(printf '%s\n' "${packages[@]}" | sort -u); do
    dir=$gen/${package//.//}
    mkdir -p "$dir"
    {
        echo "package $package;"
        echo "public final class R {"
        for type in $types; do
            echo "    public static final class $type extends aapt.all.R.$type {}"
        done
        echo "}"
    } > "$dir/R.java"
done
